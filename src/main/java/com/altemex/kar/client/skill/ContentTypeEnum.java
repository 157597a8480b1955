package com.altemex.kar.client.skill;

/**
 * Content types of the page content call; the name is what the server takes as subTag.
 */
public enum ContentTypeEnum {
    BANNER("banner"),
    CATEGORY("category"),
    SUBCATEGORY("subCategory");

    private final String name;

    ContentTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
