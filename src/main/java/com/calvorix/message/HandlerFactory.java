/*
 * Singleton front for LocalBroadcastFactory: it registers a handler for a command under the
 * handler's own category, and removes registrations either for one category or all at once.
 */
package com.calvorix.message;

    /**
     * 抽象消息组件，动态注册或者反注册命令
     *
     */
    public class HandlerFactory {
        private static HandlerFactory instance;

        /**
         * 获取单实例，线程非安全
         */
        public static HandlerFactory getInstance() {
            if (instance == null) {
                instance = new HandlerFactory();
            }
            return instance;
        }

        /**
         * 动态的注册命令消息处理器，command 消息注册时定义好，category 是则由具体的页面输入
         */
        public HandlerFactory regist(String command, HandlerInterface handler) {
            // The handler must be non-null, because its category is read here before
            // LocalBroadcastFactory gets to check its arguments.
            LocalBroadcastFactory.getInstance().regist(handler.getCategory(), command,
                    handler);
            // Returns this so several commands can be registered in one chain.
            return this;
        }

        /**
         * 根据category进行批量反注册
         */
        public void unregistByCategory(String category) {
            LocalBroadcastFactory.getInstance().unregistByCategory(category);
        }

        /**
         * 从 factory 根据 category ，unregist 所有 category 下的 command 对应的 receivers
         *
         */
        public void unregistAll() {
            LocalBroadcastFactory.getInstance().unregistAll();
        }
    }
