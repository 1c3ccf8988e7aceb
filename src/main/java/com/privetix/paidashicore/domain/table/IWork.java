/*
 * Parcelable marker type that both PhotoWork and VideoWork implement.
 */
package com.privetix.paidashicore.domain.table;

import android.os.Parcelable;

public interface IWork extends Parcelable {
}
