/*
 * A function over a NavEntry: it sets the shared loading flag to true and then pushes the stored
 * destination and bundle, along with that entry, onto the navigator stack on DefaultDispatcher. It
 * returns the unit result.
 */
package unnamed;

import android.os.Bundle;

    public final class BundleContinuation implements ActionFunction {
        public final LoadingFlag loadingFlag;
        public final NavigatorStack navigatorStack;
        public final lx destination;
        public final Bundle bundle;

        public BundleContinuation(LoadingFlag loadingFlag, NavigatorStack navigatorStack, lx destination, Bundle bundle) {
            this.loadingFlag = loadingFlag;
            this.navigatorStack = navigatorStack;
            this.destination = destination;
            this.bundle = bundle;
        }

        @Override
        public final Object invoke(Object entry) {
            NavEntry navEntry = (NavEntry) entry;
            // Fails with a NullPointerException on a null entry before the flag is touched.
            navEntry.getClass();
            this.loadingFlag.value = true;
            navigatorStack.push(this.destination, this.bundle, navEntry, DefaultDispatcher.INSTANCE);
            return UnitResult.INSTANCE;
        }
    }
