/*
 * Turns JSON into Category objects, either one from an object or a list from an array. Each
 * MediaDef is built by MediaDefParser.parseMediaDef and wrapped in a Category, and any MediaDef
 * that comes back null is dropped. Parsers are closed in finally blocks.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;

public class CategoryParser
{
  public static Category parseCategory(String string) throws IOException
  {
    Category category = null;
    JsonFactory jsonFactory = new JsonFactory();
    JsonParser parser = null;

    try
    {
      parser = jsonFactory.createParser(string);
      parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

      // Moves onto the first token, the opening of the category object, which parseMediaDef is
      // handed.
      parser.nextToken();

      MediaDef mediaDef = MediaDefParser.parseMediaDef(parser);

      // A null MediaDef gives a null result rather than an exception.
      if(mediaDef != null)
        category = new Category(mediaDef);
    }
    finally
    {
      if (parser != null && !parser.isClosed())
        parser.close();
    }

    return category;
  }

  public static List<Category> parseCategoryList(String string) throws IOException
  {
    List<Category> categories = new ArrayList<>();

    JsonFactory jsonFactory = new JsonFactory();
    JsonParser parser = null;

    try
    {
      parser = jsonFactory.createParser(string);
      parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

      // Moves onto START_ARRAY; for input "[]" the loop's first nextToken meets END_ARRAY and an
      // empty list is returned.
      parser.nextToken(); // [

      // Each pass advances onto the next element's first token before handing the parser to
      // parseMediaDef.
      while (parser.nextToken() != JsonToken.END_ARRAY)
      {
        MediaDef mediaDef = MediaDefParser.parseMediaDef(parser);

        // Null results are skipped, so the list may be shorter than the JSON array.
        if(mediaDef != null)
          categories.add(new Category(mediaDef));
      }
    }
    finally
    {
      if (parser != null && !parser.isClosed())
        parser.close();
    }

    return categories;
  }
}
