/*
 * Image source made of a URL and a crop rectangle, given as boxed Double values.
 */
package com.renlavan.twbase.interfac;

public interface IImage {


    public String getImgUrl();

    public Double getCropx();

    public Double getCropy();

    public Double getCropWidth();

    public Double getCropHeight();
}
