/*
 * Supplies CommentApi instances to the injection graph: get builds a new object with the
 * no-argument constructor and then fills its injected fields through membersInjector, so each call
 * returns a fresh instance with its dependencies set.
 */
package com.galnovan.android.mvc.dagger.comment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommentApiFactory implements Factory<CommentApi> {
    private final MembersInjector<CommentApi> membersInjector;

    public CommentApiFactory(MembersInjector<CommentApi> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public CommentApi get() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new CommentApi());
    }

    public static Factory<CommentApi> create(
            MembersInjector<CommentApi> membersInjector) {
        return new CommentApiFactory(membersInjector);
    }
}
