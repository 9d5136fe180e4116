/*
 * Holds one public string field and no behaviour of its own.
 */
package com.braranor.account.model;

public class TokenInfo {
    public String _tk_;
}
