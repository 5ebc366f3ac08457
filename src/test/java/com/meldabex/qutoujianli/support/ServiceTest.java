package com.meldabex.qutoujianli.support;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.JobService;
import service.StartApp;

/**
 * A test of the app joined to a fresh service replacement.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    protected JobService service;

    @Before
    public void startService() throws Exception {
        // A new service for each test, so no account or code carries over.
        service = StartApp.serve();
    }

    @After
    public void stopService() {
        // Stopped after each test, failing or not.
        service.stop();
    }
}
