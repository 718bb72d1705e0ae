/*
 * Case-insensitive character comparison. After an exact check, both characters are compared in
 * upper case and then in lower case, which catches letters whose upper forms differ.
 */
package text;

class CharEquality extends TextMatcherBase {

    public static final boolean charsEqual(char input, char cmpToChar, boolean noCase){
        if(input==cmpToChar)return true;
        if(!noCase)return false;
        input=Character.toUpperCase(input);
        cmpToChar = Character.toUpperCase(cmpToChar);
        if(input==cmpToChar)return true;
        input=Character.toLowerCase(input);
        cmpToChar=Character.toLowerCase(cmpToChar);
        if(input==cmpToChar)return true;
        return false;
    }

}
