/*
 * Defines four checked exception types as static nested classes, so that network, server, timeout
 * and expired-login failures can be told apart by type alone. Each one repeats the four Exception
 * constructors and adds no fields or behaviour. Callers catch them by class and read the message
 * and cause from Exception.
 */
package com.http.request;

/**
 * The outer class only groups the nested exception types and has no members of its own.
 */
public class Exceptions {
    // 网络异常
    public static class NetworkException extends Exception {
        /**
         * The no-argument form leaves both the message and the cause null.
         */
        public NetworkException() { }

        // Keeps the same signatures as the base-class constructors.
        public NetworkException(String message) {
            super(message);
        }

        /**
         * Keeps the cause so that getCause and stack traces show the underlying error.
         */
        public NetworkException(String message, Throwable cause) {
            super(message, cause);
        }

        public NetworkException(Throwable cause) {
            super(cause);
        }
    }

    // 服务器异常
    public static class ServerFailException extends Exception {
        public ServerFailException() { }

        // Keeps the same signatures as the base-class constructors.
        public ServerFailException(String message) {
            super(message);
        }

        public ServerFailException(String message, Throwable cause) {
            super(message, cause);
        }

        public ServerFailException(Throwable cause) {
            super(cause);
        }
    }

    // 网络请求超时
    public static class TimeOutException extends Exception {
        public TimeOutException() { }

        // Keeps the same signatures as the base-class constructors.
        public TimeOutException(String message) {
            super(message);
        }

        public TimeOutException(String message, Throwable cause) {
            super(message, cause);
        }

        public TimeOutException(Throwable cause) {
            super(cause);
        }
    }

    // 登录过期
    public static class LoginOverdueException extends Exception {
        public LoginOverdueException() { }

        // Keeps the same signatures as the base-class constructors.
        public LoginOverdueException(String message) {
            super(message);
        }

        public LoginOverdueException(String message, Throwable cause) {
            super(message, cause);
        }

        public LoginOverdueException(Throwable cause) {
            super(cause);
        }
    }
}
