/*
 * Exercises the policy repository singleton: updating it from a server policy decides which
 * services count as activated and sets the GDPR and default-sync flags, and storing policies keeps
 * them per service under a service::name key. The singleton keeps its data between tests, so each
 * test starts by emptying it.
 */
package com.samsung.android.samsungpass.base.common.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyRepositoryTest {
    @Before
    public void setUp() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // Clears what an earlier test stored in the shared instance.
        PolicyRepository.INSTANCE.removeAll();
    }

    /**
     * Wraps a service list in fixed app data, so only the list varies between tests.
     */
    private static ServicePolicy servicePolicy(List<Svc> svc) {
        App app = new App("pass", "1.0", 0, "0", 0, "y", "",
                new CurrentAppVersionInfo("1.0", 0), Collections.emptyList(), Collections.emptyList());
        return new ServicePolicy(0L, 1, app, svc);
    }

    @Test
    public void serverPolicyActivatesTheServicesThatThisVersionReaches() {
        ServicePolicy policy = servicePolicy(Arrays.asList(
                new Svc(1, "cert", "y", Collections.singletonList(new Policy("since_activate", "0"))),
                new Svc(2, "dkey", "y", Collections.singletonList(new Policy("since_activate", "2147483647"))),
                new Svc(3, "pki", "n", Collections.singletonList(new Policy("since_activate", "0"))),
                new Svc(4, "gdpr", "y", null),
                new Svc(5, "defaultSyncOff", "n", null)));

        assertTrue(PolicyRepository.INSTANCE.updatePolicies(policy));

        assertTrue(PolicyRepository.isActivated("cert"));
        assertFalse(PolicyRepository.isActivated("dkey"));
        assertFalse(PolicyRepository.isActivated("pki"));
        assertTrue(PolicyRepository.getSvcIsGdpr());
        assertFalse(PolicyRepository.getSvcDefaultSyncOff());
    }

    @Test
    public void policiesAreStoredPerServiceAndAnEmptyListWritesNothing() {
        // A policy with no services writes nothing and reports false.
        assertFalse(PolicyRepository.INSTANCE.putPolicies(servicePolicy(Collections.emptyList())));

        assertTrue(PolicyRepository.INSTANCE.putPolicies(servicePolicy(Collections.singletonList(
                new Svc(7, "mdl", "y", Collections.singletonList(new Policy("eye_blink_on_p", "a#b")))))));

        assertEquals("a#b", PolicyRepository.INSTANCE.getPolicy("mdl", "eye_blink_on_p"));
        List<Policy> policies = PolicyRepository.INSTANCE.getPoliciesByService("mdl");
        // Names come back prefixed with the service and two colons, mdl::eye_blink_on_p, with the
        // value including its '#' unchanged.
        assertEquals(Collections.singletonList(new Policy("mdl::eye_blink_on_p", "a#b")), policies);
        // "dl" is the tail of "mdl" yet finds nothing, so lookup matches the whole service name.
        assertTrue(PolicyRepository.INSTANCE.getPoliciesByService("dl").isEmpty());
    }
}
