package com.lorvevan.homemodule.data

/**
 * 首页-流量商品
 */
data class FlowGoodsData(
    val goodsId: Long? = null,                  //商品ID
    val goodsName: String? = null,              //商品名称
    val goodsImage: String? = null,             //商品小图
    val jumpUrl: String? = null,                //商品跳转url
    val goodsSalePrice: String? = null,         //商品售价
    val saleCount: String? = null,              //销售数量
    val goodsType: String? = null,              //商品类型
    val sellPoint: String? = null,              //卖点
    val shopcartIconType: Int? = null,          //购物车图标类型

    val goodsTypeImage: String? = null,         //商品类型图片
    val bannerUrl: String? = null               //商品banner图片


)
