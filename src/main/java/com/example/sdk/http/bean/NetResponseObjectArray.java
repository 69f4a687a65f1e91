/*
 * Models a paged reply: the generic data slot of the base response holds a Page, and the Page's
 * list field carries the items.
 */
package com.example.sdk.http.bean;

import java.util.List;

/**
 * Class: {@link NetResponseObjectArray}
 * Description: 分页应答，data 中持有列表
 */
public class NetResponseObjectArray<T> extends NetResponseObject<NetResponseObjectArray.Page<T>> {

    public static class Page<T> {

        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
