/*
 * Room-type grid spacing that passes its space to SpaceItemDecoration unchanged and adds nothing
 * of its own.
 */
package com.nordenix.yikuhouse.improve.filter.view;

import com.nordenix.yikuhouse.improve.search.view.SpaceItemDecoration;

/**
 * 房型网格的间距：与搜索子项网格相同
 */
public class FilterRoomTypeSpaceItemDecoration extends SpaceItemDecoration {

    public FilterRoomTypeSpaceItemDecoration(int space) {
        super(space);
    }
}
