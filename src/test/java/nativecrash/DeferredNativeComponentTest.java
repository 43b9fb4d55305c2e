/*
 * Checks that a DeferredNativeComponent gives empty answers and holds its calls while no
 * NativeComponent is available, then replays them once one arrives. The constructor's argument
 * receives each handler the deferred wrapper registers, and the test keeps these handlers in a
 * list. Delivering a component to every kept handler replays the held calls in the order they were
 * made. From then on, every query goes to that component.
 */
package nativecrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.inject.Deferred;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionData;

@RunWith(RobolectricTestRunner.class)
public class DeferredNativeComponentTest {
    @Test
    public void holdsCallsUntilTheComponentArrives() {
        List<Deferred.DeferredHandler> waiting = new ArrayList<>();
        // Every handler that the wrapper registers lands in waiting; nothing calls it until the
        // loop below.
        DeferredNativeComponent deferred = new DeferredNativeComponent(waiting::add);
        deferred.openSession("s1", "label", 5L, new SessionData());
        deferred.finalizeSession("s0");
        // With no component yet, getFiles still returns an object, whose crash dump file is null,
        // and both crash-data checks answer false.
        assertNull(deferred.getFiles("s1").getCrashDumpFile());
        assertFalse(deferred.hasCrashDataForCurrentSession());
        assertFalse(deferred.hasCrashDataForSession("s1"));

        List<String> calls = new ArrayList<>();
        // A proxy whose every method returns null; it is only checked by identity, to prove
        // getFiles is forwarded.
        NativeSessionFiles files = (NativeSessionFiles) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NativeSessionFiles.class}, (proxy, method, args) -> null);
        NativeComponent component = new NativeComponent() {
            public void finalizeSession(String sessionId) {
                calls.add("finalize " + sessionId);
            }

            public NativeSessionFiles getFiles(String sessionId) {
                return files;
            }

            public boolean hasCrashDataForCurrentSession() {
                return true;
            }

            public boolean hasCrashDataForSession(String sessionId) {
                return sessionId.equals("s1");
            }

            public void openSession(String sessionId, String label, long timestamp, SessionData data) {
                calls.add("open " + sessionId + " " + label + " " + timestamp);
            }
        };
        // Each kept handler receives a provider of the component. The expected call list shows the
        // open made first and the finalize made second, replayed in that order.
        for (Deferred.DeferredHandler handler : waiting) {
            handler.handle(() -> component);
        }
        assertEquals(List.of("open s1 label 5", "finalize s0"), calls);
        assertSame(files, deferred.getFiles("s1"));
        assertTrue(deferred.hasCrashDataForCurrentSession());
        assertTrue(deferred.hasCrashDataForSession("s1"));
        // After arrival, the answers come from the component's own rule, which is true only for
        // "s1".
        assertFalse(deferred.hasCrashDataForSession("s2"));
    }
}
