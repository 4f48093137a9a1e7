package com.pelnetia.shimbun.android;

/** Ids of the binding variables (as the data-binding compiler generates them). */
public class BR {
    public static final int _all = 0;
    public static final int article = 1;
    public static final int imageModel = 2;
    public static final int viewModel = 3;
}
