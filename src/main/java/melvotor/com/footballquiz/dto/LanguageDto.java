/*
 * Language choice: the code that gets stored, plus a display name.
 */
package melvotor.com.footballquiz.dto;

public class LanguageDto {
    public String Code;
    public String Name;

    public LanguageDto(String code, String name) {
        this.Code = code;
        this.Name = name;
    }
}
