/*
 * Describes one scene by sceneId, sceneName and subSceneName, together with a list of
 * SceneConversations lines. Each line repeats the scene id and names and adds sex, contentZh,
 * contentEn and an order value. Nothing here sorts lines by order or checks that a line's sceneId
 * matches its parent.
 */
package com.huawei.movieenglishcorner.http.model;

import java.util.List;

public class SubScene {
    private int sceneId;

    private String sceneName;

    private String subSceneName;

    /**
     * Holds the list reference given to the setter, without copying; null until set.
     */
    private List<SceneConversations> sceneConversations;

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSubSceneName(String subSceneName) {
        this.subSceneName = subSceneName;
    }

    public String getSubSceneName() {
        return subSceneName;
    }

    public void setSceneConversations(List<SceneConversations> sceneConversations) {
        this.sceneConversations = sceneConversations;
    }

    public List<SceneConversations> getSceneConversations() {
        return sceneConversations;
    }


    /**
     * Non-static inner class, so each instance carries a reference to an enclosing SubScene and
     * cannot be created without one.
     */
    public class SceneConversations {
        private int id;

        private int sceneId;

        private String sceneName;

        private String subSceneName;

        private String sex;

        private String contentZh;

        private String contentEn;

        /**
         * Position value for the line. The list keeps whatever order it was set in, so any
         * ordering by this value is left to callers.
         */
        private int order;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setSceneId(int sceneId) {
            this.sceneId = sceneId;
        }

        public int getSceneId() {
            return sceneId;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSubSceneName(String subSceneName) {
            this.subSceneName = subSceneName;
        }

        public String getSubSceneName() {
            return subSceneName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        public void setContentZh(String contentZh) {
            this.contentZh = contentZh;
        }

        public String getContentZh() {
            return contentZh;
        }

        public void setContentEn(String contentEn) {
            this.contentEn = contentEn;
        }

        public String getContentEn() {
            return contentEn;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }
    }
}
