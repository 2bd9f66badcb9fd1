/*
 * Holds the SDK's setup values, a base URL and a host callback. They are filled in through the
 * nested builder and read by the SDK when it is initialised.
 */
package com.belrivel.recipesearch;

import com.belrivel.recipesearch.callback.ReshCallback;

public class RecipeSearchConfig {

    private String baseUrl;

    private ReshCallback reshCallBack;

    private RecipeSearchConfig() {

    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ReshCallback getReshCallBack() {
        return reshCallBack;
    }

    public static class Builder {

        private final RecipeSearchConfig config = new RecipeSearchConfig();

        public Builder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder setReshCallBack(ReshCallback reshCallBack) {
            config.reshCallBack = reshCallBack;
            return this;
        }

        /**
         * Returns the builder's own instance, so setters called on the builder after build still
         * change this config.
         */
        public RecipeSearchConfig build() {
            return config;
        }
    }

}
