/*
 * Runs the native kernel on an empty temporary project and listens to its progress. The run must
 * fail with -1 and still report its start and end to the listener.
 */
package heed.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HEEDKernelTest {

    @Test
    void runWithoutProjectFilesFailsAndStillReportsTheRunToListeners(@TempDir Path emptyProject) throws InterruptedException {
        // Fails at once if the native library could not be loaded.
        assertTrue(HEEDKernel.isLibraryLoaded(), "libHEEDKernel on java.library.path");
        // The list allows adds from the reporting side while the test reads it afterwards.
        final List<Integer> states = new CopyOnWriteArrayList<>();
        final CountDownLatch didRun = new CountDownLatch(1);
        final KernelProgressListener listener = (source, state, scheme, month, day, hour) -> {
            states.add(state);
            if (state == KernelProgress.DID_RUN_KERNEL) didRun.countDown();
        };
        HEEDKernel.addKernelProgressListener(listener);
        try {
            final String dir = emptyProject.toString();
            // With no project files the kernel returns -1.
            assertEquals(-1, HEEDKernel.runKernel(dir, dir, dir, false, KernelProgress.ALL_STATES));
            // Waits up to ten seconds for the end-of-run report before checking the states.
            assertTrue(didRun.await(10, TimeUnit.SECONDS));
        } finally {
            // Removed in finally so a failed assertion leaves no listener for later tests.
            HEEDKernel.removeKernelProgressListener(listener);
        }
        // Only the two run-level states, in order; no scheme or month states from the failed run.
        assertEquals(List.of(KernelProgress.WILL_RUN_KERNEL, KernelProgress.DID_RUN_KERNEL), states);
    }
}
