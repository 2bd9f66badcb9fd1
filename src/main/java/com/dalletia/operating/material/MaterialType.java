/*
 * Material kinds. OperatingMaterial sends value as the type parameter and picks the Material
 * subclass from the constant.
 */
package com.dalletia.operating.material;

/**
 * 素材类型，value 为请求素材时的 type 参数
 */
public enum MaterialType {
    NATIVE("native"),
    INTERSTITIAL("interstitial"),
    FLOATING("floating");

    private final String value;

    MaterialType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
