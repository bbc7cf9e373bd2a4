package gov.nih.aidsinfo;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/**
 * Runs the stand-in server for a test, on a fresh install.
 */
public class StandInRule extends ExternalResource {

    private StandInServer mServer;

    @Override
    protected void before() {
        AppDriver.freshInstall();
        mServer = AppDriver.startServer();
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * Takes the server down, as when it can't be reached.
     */
    public void stop() {
        if (mServer != null) {
            mServer.stop();
            mServer = null;
        }
    }
}
