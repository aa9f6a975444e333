/*
 * Immutable warning record holding a title, a message, a severity and an optional link. It also
 * has a fluent builder that defaults severity to MEDIUM and refuses to build without a title and
 * message.
 */
package com.quadevan.ymktn.warning;

import org.jetbrains.annotations.Nullable;

public record Warning(
        String title,
        String message,
        Severity severity,
        @Nullable String actionUrl) {
    /**
     * WarningScreen.renderWarning uses the severity to colour the title: HIGH is red, MEDIUM
     * orange, LOW yellow.
     */
    public enum Severity {
        LOW,
        MEDIUM,
        HIGH
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private String message;
        private Severity severity = Severity.MEDIUM;
        private String actionUrl;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder severity(Severity severity) {
            this.severity = severity;
            return this;
        }

        public Builder actionUrl(String url) {
            this.actionUrl = url;
            return this;
        }

        /**
         * Only title and message are checked, so a severity set to null through severity(null) or
         * a null actionUrl passes through into the record.
         */
        public Warning build() {
            if (title == null || message == null) {
                throw new IllegalStateException("Title and message are required");
            }
            return new Warning(title, message, severity, actionUrl);
        }
    }
}
