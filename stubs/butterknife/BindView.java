// Stand-in for ButterKnife 8's BindView annotation, next to the served ButterKnife 7.0.1 (no
// served version has both): it only marks the field; ButterKnife.bind binds the fields through
// the class's committed $$ViewBinder, as for @Bind.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
