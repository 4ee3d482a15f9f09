/*
 * Shows the splash for up to seven one-second ticks, stopping early when it is closed or
 * stopThread is called, then shows the main window if one was set.
 */
package hgrid247;

public class SplashScreenShower extends Thread {

    private boolean run = true;
    private SplashScreenDlg splash;
    private HGridWindow pw;

    /**
     * Creates a new instance of SplashScreenShower
     */
    public SplashScreenShower() {
    }

    public void init() {
        splash = new SplashScreenDlg(null, false);
    }

    public void setPW(HGridWindow pw) {
        this.pw = pw;
        // Shows the window at once, even while the splash is still up.
        pw.setVisible(true);
    }

    @Override
    public void run() {
        init();
        int count = 0;
        splash.setVisible(true);
        while (count < 7 && run) {
            count++;
            // A close is only seen once per tick, so the loop can run up to a second longer.
            run = !splash.isClosed();
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
            }

        }
        splash.dispose();
        if (pw != null) {
            pw.setVisible(true);

        }
    }

    public void stopThread() {
        run = false;
    }
}
