package dev.pridara.videodownloader.core;

import unnamed.DownloadErrorKind;

public final class DownloadError extends Exception {
    public static final int UNSET_CODE = 0;

    public final DownloadErrorKind kind;
    public final Integer httpCode;
    public final String detail;

    /** {@code defaults} bit 4 drops {@code httpCode}, bit 8 drops {@code detail}. */
    public DownloadError(DownloadErrorKind kind, String message, Integer httpCode, String detail, int defaults) {
        super(message);
        Integer code = (defaults & 4) != 0 ? null : httpCode;
        String text = (defaults & 8) != 0 ? null : detail;
        this.kind = kind;
        this.httpCode = code;
        this.detail = text;
    }

    public DownloadError(DownloadErrorKind kind, String message) {
        this(kind, message, null, null, 12);
    }

    /** A server answer that is not 2xx: the status code is kept, so the caller can tell which ones to retry. */
    public static DownloadError fromHttp(int code, String url) {
        return new DownloadError(DownloadErrorKind.HTTP, "HTTP " + code, code, url, 0);
    }
}
