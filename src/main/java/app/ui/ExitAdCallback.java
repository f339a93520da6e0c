package app.ui;

/**
 * Splash ad callbacks reached through the parent's activity; a leaves with code 32, b with 22.
 */
public class ExitAdCallback extends d.d.a.c.a.l {
    public final SplashAdLoadCallback parent;

    public ExitAdCallback(SplashAdLoadCallback splashAdLoadCallback) {
        this.parent = splashAdLoadCallback;
    }

    @Override // d.d.a.c.a.l
    public void a() {
        parent.activity.openNextScreen(32);
    }

    @Override // d.d.a.c.a.l
    public void b(d.d.a.c.a.a error) {
        parent.activity.openNextScreen(22);
    }

    @Override // d.d.a.c.a.l
    public void c() {
    }
}
