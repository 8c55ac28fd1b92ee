package com.huawei.movieenglishcorner.http.model;

/**
 * Written for the missing model: one scene of gw/scene-english/scene/scenes; sceneIcon and
 * sceneCover are relative to the server.
 */
public class ChildCateinfo {
    private String id;
    private String sceneName;
    private String sceneIcon;
    private String sceneCover;

    public String getId() {
        return id;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public String getSceneCover() {
        return sceneCover;
    }
}
