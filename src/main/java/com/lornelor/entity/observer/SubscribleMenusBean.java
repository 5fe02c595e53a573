/*
 * Models a two-level menu tree for one account: the reply holds a result string and a list of
 * Menu, each Menu a name and a list of SubMenu, and each SubMenu a name plus an informationId. The
 * tree is only data; nothing here walks, sorts or checks it, so any list may be null or empty.
 */
package com.lornelor.entity.observer;

import java.util.List;

/**
 * Answer of getSubscriptionMenu: an account's menus, each with its sub-menus.
 */
public class SubscribleMenusBean {
    private String result;
    private List<Menu> menus;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    /**
     * Static nested, so it can be built without an outer SubscribleMenusBean instance.
     */
    public static class Menu {
        private String menuName;
        private List<SubMenu> subMenus;

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public List<SubMenu> getSubMenus() {
            return subMenus;
        }

        public void setSubMenus(List<SubMenu> subMenus) {
            this.subMenus = subMenus;
        }

        /**
         * Leaf of the tree: it has no further list, only a name and the informationId string that
         * goes with it.
         */
        public static class SubMenu {
            private String menuName;
            private String informationId;

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getInformationId() {
                return informationId;
            }

            public void setInformationId(String informationId) {
                this.informationId = informationId;
            }
        }
    }
}
