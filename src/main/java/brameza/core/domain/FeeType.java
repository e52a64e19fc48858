package brameza.core.domain;

/**
 * 缴费类型：名称与取值
 */
public class FeeType extends LookUp {
}
