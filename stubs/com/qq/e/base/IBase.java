// Stand-in for the Tencent GDT SDK's IBase marker of its ad activities.
package com.qq.e.base;

public interface IBase {
}
