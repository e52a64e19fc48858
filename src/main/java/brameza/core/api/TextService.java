package brameza.core.api;

/**
 * Every method returns the text result as a plain String.
 */
public interface TextService {

    String getVersion();

    String getText(String url);

    String getTextFor(String url, String json);

    String getTextForIndex(String url, String card, int i);

    String getTextAt(String url, int loc);

    String getTextRange(String url, int start, int end);

    String getTextRegion(String url, int start, int end, int max);

    String fetchByName(String name);

    String fetchByNamePair(String name, String pair);

    String checkText(String content);

    String checkTextPair(String content, String type);

    String decodeText(String encoded);

}
