package com.TalteTra.DreamAd;

//广告监听接口（AbsBannerAd.SetAdListener 的参数）
public interface IAdListener
{
}
