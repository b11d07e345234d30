// Stand-in for the module-registration library's @ServiceImpl marker (com.razerdp.annotations): marks a class as a
// module's service implementation; here it is only a marker, the registry is written by hand.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
