package brameza.core.domain;

/**
 * 消费类型：代码与名称
 */
public class SearchType extends LookUp {
}
