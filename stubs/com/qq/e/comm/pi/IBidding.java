// Stand-in for the Tencent GDT SDK's bidding interface (outside code, not served); only its type is used.
package com.qq.e.comm.pi;

public interface IBidding {
}
