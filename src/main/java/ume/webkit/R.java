package ume.webkit;

public final class R {
    private R() { /* Prevents instantiation */
    }
}
