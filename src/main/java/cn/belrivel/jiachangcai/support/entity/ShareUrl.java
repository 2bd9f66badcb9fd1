/*
 * Mutable bean that holds one share link per kind of content, such as recipe or article, plus one
 * flag. Each field has a plain getter and setter, and there is no other logic.
 */
package cn.belrivel.jiachangcai.support.entity;

public class ShareUrl {
    /**
     * The flag defaults to false, and nothing here derives it from the link fields, so it must be
     * set explicitly.
     */
    private boolean noRemoteShareUrl;
    /**
     * Every link field starts as null and is returned exactly as stored, without validation or a
     * fallback value.
     */
    private String talktopic;
    private String recipe;
    private String onlineteach;
    private String teachalbum;
    private String talk;
    private String collectionsort;
    private String talkhomework;
    private String article;

    public boolean isNoRemoteShareUrl() {
        return noRemoteShareUrl;
    }

    public void setNoRemoteShareUrl(boolean noRemoteShareUrl) {
        this.noRemoteShareUrl = noRemoteShareUrl;
    }

    public String getTalktopic() {
        return talktopic;
    }

    public void setTalktopic(String talktopic) {
        this.talktopic = talktopic;
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public String getOnlineteach() {
        return onlineteach;
    }

    public void setOnlineteach(String onlineteach) {
        this.onlineteach = onlineteach;
    }

    public String getTeachalbum() {
        return teachalbum;
    }

    public void setTeachalbum(String teachalbum) {
        this.teachalbum = teachalbum;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public String getCollectionsort() {
        return collectionsort;
    }

    public void setCollectionsort(String collectionsort) {
        this.collectionsort = collectionsort;
    }

    public String getTalkhomework() {
        return talkhomework;
    }

    public void setTalkhomework(String talkhomework) {
        this.talkhomework = talkhomework;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }
}
