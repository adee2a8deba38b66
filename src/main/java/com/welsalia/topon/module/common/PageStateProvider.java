package com.welsalia.topon.module.common;

/** A page the ad helpers ask whether it is in the foreground. */
public interface PageStateProvider {
    PageState getPageState();
}
