/*
 * Plain holder for one row of SSL_EXCEPTION, filled and read by SslExceptionDao through the full
 * constructor, getters and setters.
 */
package com.braranor.sumebrowser.core.db;

/** An SSL error the user chose to pass on one host. */
public class SslException {

    /**
     * Null until the row is inserted. SslExceptionDao then writes the new row id here, and hasKey
     * tests this field.
     */
    private Long id;
    private String host;
    /**
     * Nullable. It is stored as the INTEGER column ERROR, and a null value is written as NULL.
     */
    private Integer error;

    public SslException() {
    }

    public SslException(Long id, String host, Integer error) {
        this.id = id;
        this.host = host;
        this.error = error;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

}
