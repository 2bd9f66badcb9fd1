/*
 * Common state of a fetched material; OperatingMaterial fills it in after a successful response.
 */
package com.dalletia.operating.material;

import com.dalletia.operating.listener.IMaterialListener;

/**
 * 素材基类：素材名称、素材内容，以及请求时传入的监听
 */
public abstract class Material {
    String materialName;
    MaterialInfo material;
    /**
     * The request's listener, possibly null. It receives exposure, click and close events.
     */
    IMaterialListener<Material> listener;

    public String getMaterialName() {
        return materialName;
    }

    public MaterialInfo getMaterial() {
        return material;
    }

    public IMaterialListener<Material> getListener() {
        return listener;
    }
}
