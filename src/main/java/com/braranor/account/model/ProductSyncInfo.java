/*
 * Groups three public long values, with no accessors or logic.
 */
package com.braranor.account.model;

public class ProductSyncInfo {
    public long browser;
    public long extension;
    public long screen;
}
