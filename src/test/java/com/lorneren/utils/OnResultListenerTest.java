/*
 * Plain JUnit check that an OnResultListener receives both kinds of AsyncResult: a value with no
 * exception, and a failure with no value. The listener is written as a method reference, which
 * works because it has one abstract method.
 */
package com.lorneren.utils;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OnResultListenerTest {

    @Test
    public void theListenerReceivesTheResultOrTheFailure() {
        List<AsyncResult<String>> received = new ArrayList<>();
        OnResultListener<String> listener = received::add;
        IOException failure = new IOException("disk gone");
        listener.onResult(new AsyncResult<>("copied"));
        listener.onResult(new AsyncResult<String>(failure));

        assertEquals("copied", received.get(0).getResult());
        assertNull(received.get(0).getException());
        assertSame(failure, received.get(1).getException());
        assertNull(received.get(1).getResult());
    }
}
