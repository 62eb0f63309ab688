/*
 * Carries either a value or the exception an operation failed with. Each constructor sets one and
 * leaves the other null, so a null exception marks success even when the result is null.
 */
package com.lorneren.utils;

/**
 * The outcome of an operation, handed to an OnResultListener: its result, or the exception it
 * failed with.
 */
public class AsyncResult<T> {
    private final T result;
    private final Exception exception;

    public AsyncResult(T result) {
        this.result = result;
        this.exception = null;
    }

    public AsyncResult(Exception exception) {
        this.result = null;
        this.exception = exception;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
