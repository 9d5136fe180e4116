/*
 * Holds a word category plus example and definition string arrays; it is Serializable, so the
 * whole object can be serialized.
 */
package com.braranor.browser.dataprovider.config.model;

import java.io.Serializable;

public class LexicalsBean implements Serializable {

    //词汇类型
    private String category;

    //例句
    private String[] examples;

    //词义
    private String[] definitions;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Getters and setters pass array references through, so changing a returned or supplied array
     * also changes this bean.
     */
    public String[] getExamples() {
        return examples;
    }

    public void setExamples(String[] examples) {
        this.examples = examples;
    }

    public String[] getDefinitions() {
        return definitions;
    }

    public void setDefinitions(String[] definitions) {
        this.definitions = definitions;
    }

}
