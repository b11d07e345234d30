// Stand-in for the Tencent GDT SDK's IInApp marker of its in-app ad activities.
package com.qq.e.base;

public interface IInApp {
}
