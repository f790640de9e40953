package com.letv.letvshop.listener;

import android.view.View;

import com.letv.letvshop.UIlayout.ProductView;
import com.letv.letvshop.bean.response.CommentBean;

/**
 * 商品页（ProductView）的点击事件
 */
public interface ProductViewListener {
    /** 详情页 */
    void clickContentPage();

    /** 晒单页：0 全部，1 晒单 */
    void clickBaskOrderPage(int which);

    /** 分享；view 为空时只刷新标题 */
    void clickShare(View view);

    /** 加入购物车 */
    void clickAdd2ShopCar();

    /** 一页评价：每页条数、页码、评价类型 */
    void getBaskOrderDate(ProductView.BaskOrderListAdapter adapter, int pageSize, int page, int type);

    /** 详情页内容 */
    void getContentDate(ProductView.PContentAdapter adapter);

    /** 到购物车 */
    void click2ShopCarPage();

    /** 到预约页面 */
    void click2TuesdayPage();

    /** 各类评价数 */
    void getBaskOrderCount(ProductView.PCommentPageAdapter adapter);

    /** 晒单图片 */
    void click2PhotoPage(CommentBean.CommentInfo info);

    /** 手机（套装）购买 */
    void click2Phone();

    /** 配送方式 */
    void clickSendWay();

    /** 电影详情 */
    void click2Movie();

    /** 选定配送方式：type 1 门店自提、2 快递，name 为 "名称_省份ID_城市ID_影院ID" */
    void selcetSendWay(int type, String name);
}
