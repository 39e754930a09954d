package app.ads;

import o2.n_2;
import o2.o_2;

public final class ConfigRefreshListener implements o_2.b_2 {
    public static final ConfigRefreshListener instance = new ConfigRefreshListener();

    @Override
    public final void a(n_2 error) {
        RemoteConfig.fetchSecondaryUrl(false);
    }
}
