/*
 * Holds one category entry with the same fields as Album: id, name, display name, two image
 * addresses, position, counter and depth. Each field is mapped to a JSON key by matching fastjson
 * and Gson annotations. The id is read from the key albumId, so a category and an album are filled
 * from the same JSON layout. CategoryManager returns lists of these objects.
 */
package com.altemex.kar.audio.bean;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    /**
     * Mapped to the key albumId, not categoryId. A JSON key named categoryId would not land here
     * and would leave this field at 0.
     */
    @JSONField(name = "albumId")
    @SerializedName("albumId")
    @Nullable
    private long categoryId;
    @JSONField(name = "name")
    @SerializedName("name")
    @Nullable
    private String categoryName;
    @JSONField(name = "displayName")
    @SerializedName("displayName")
    @Nullable
    private String displayName;
    @JSONField(name = "uri")
    @SerializedName("uri")
    @Nullable
    private String imgUrl;
    @JSONField(name = "squareUri")
    @SerializedName("squareUri")
    @Nullable
    private String squareImgUrl;
    @JSONField(name = "position")
    @SerializedName("position")
    @Nullable
    private int position;
    @JSONField(name = "counter")
    @SerializedName("counter")
    @Nullable
    private int counter;
    /**
     * A byte, so it can hold only values from -128 to 127.
     */
    @JSONField(name = "depth")
    @SerializedName("depth")
    @Nullable
    private byte depth;

    @Nullable
    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(@Nullable long categoryId) {
        this.categoryId = categoryId;
    }

    @Nullable
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(@Nullable String categoryName) {
        this.categoryName = categoryName;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    @Nullable
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(@Nullable String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Nullable
    public String getSquareImgUrl() {
        return squareImgUrl;
    }

    public void setSquareImgUrl(@Nullable String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

    @Nullable
    public int getPosition() {
        return position;
    }

    public void setPosition(@Nullable int position) {
        this.position = position;
    }

    @Nullable
    public int getCounter() {
        return counter;
    }

    public void setCounter(@Nullable int counter) {
        this.counter = counter;
    }

    @Nullable
    public byte getDepth() {
        return depth;
    }

    public void setDepth(@Nullable byte depth) {
        this.depth = depth;
    }

    /**
     * Labels the id as categoryId even though it came from the key albumId. For example, a reply
     * with albumId 5 prints categoryId=5.
     */
    @Override
    public String toString() {
        return "Category{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", squareImgUrl='" + squareImgUrl + '\'' +
                ", position=" + position +
                ", counter=" + counter +
                ", depth=" + depth +
                '}';
    }
}
