package mobile.catchbasketball;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
