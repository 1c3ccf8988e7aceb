/*
 * Contract with two no-argument actions, send and sendAndFinish, implemented by
 * AbstractContentSender.
 */
package com.privetix.system.beans.sharing;

public interface ContentSender {
    void send();

    void sendAndFinish();
}
