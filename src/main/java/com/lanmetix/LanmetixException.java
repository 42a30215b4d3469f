/*
 * Collects the SDK's checked exception types as static nested classes inside a holder class that
 * is not itself throwable, and each type only passes its message to Exception.
 */
package com.lanmetix;

/**
 * Класс ошибок всего SDK
 */
public class LanmetixException {

    /**
     * Being checked, each of these must be caught or declared by any method that throws it.
     */
    public static class SDKNotReady extends Exception {
        public SDKNotReady(String errorMessage) {
            super(errorMessage);
        }
    }

    /**
     * These types share no common SDK superclass, so a catch must name each one or catch
     * Exception.
     */
    public static class ExperimentConfigurationNotFound extends Exception {
        public ExperimentConfigurationNotFound(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class FeatureConfigurationNotFound extends Exception {
        public FeatureConfigurationNotFound(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class VariationConfigurationNotFound extends Exception {
        public VariationConfigurationNotFound(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class NotTargeted extends Exception {
        public NotTargeted(String errorMessage) {
            super(errorMessage);
        }
    }

    public static class NotActivated extends Exception {
        public NotActivated(String errorMessage) {
            super(errorMessage);
        }
    }

}
