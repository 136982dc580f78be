package app.ui.listeners;

import com.google.android.gms.ads.AdListener;

/**
 * No-op {@link AdListener}.
 */
public class NoopAdListener extends AdListener {
}
