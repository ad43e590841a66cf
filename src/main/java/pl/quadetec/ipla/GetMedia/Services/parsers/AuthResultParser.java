/*
 * Turns an authentication reply in JSON into an AuthResult using Jackson's streaming parser rather
 * than data binding. parse opens the parser and moves it onto the opening brace, and
 * parseAuthResult then walks the object's fields. It descends into user data, accounts, session,
 * access groups and device via helper methods. Each object helper expects the parser on a
 * START_OBJECT and returns with it on the matching END_OBJECT, so the caller's loop resumes at the
 * next field. Keys not listed are skipped together with any nested content.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Accounts;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Media.Session;
import pl.quadetec.ipla.Media.UserData;
import pl.quadetec.ipla.Payments.PaymentVerification;

public class AuthResultParser
{
  public static AuthResult parse(String string) throws IOException
  {
    JsonFactory jsonFactory = new JsonFactory();
    JsonParser parser = null;

    try
    {
      // AUTO_CLOSE_SOURCE makes closing the parser also close the reader over the string.
      parser = jsonFactory.createParser(string);
      parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

      // Moves onto START_OBJECT; parseAuthResult relies on this, because its first nextToken must
      // land on a field name.
      parser.nextToken(); // {

      return parseAuthResult(parser);
    }
    finally
    {
      // Runs on success and on exception, and closes the parser only if reading did not already
      // close it.
      if (parser != null && !parser.isClosed())
        parser.close();
    }
  }

  /**
   * Public so callers that already hold a parser positioned on an object's START_OBJECT can reuse
   * it; it returns with the parser on that object's END_OBJECT.
   */
  public static AuthResult parseAuthResult(JsonParser parser) throws IOException
  {
    AuthResult authResult = new AuthResult();

    // Each pass reads a FIELD_NAME, takes its name, then advances onto the value, so the switch
    // always sees the value token.
    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken();

      switch (current)
      {
        case "status":
          // getIntValue needs a numeric token; a quoted number or null here throws, unlike the
          // getValueAs methods.
          authResult.setStatus(parser.getIntValue());
          break;

        case "user":
          // A JSON null leaves the user unset instead of entering parseUserData, whose loop
          // expects an object.
          if (parser.getCurrentToken() != JsonToken.VALUE_NULL)
            authResult.setUser(parseUserData(parser));
          break;

        case "session":
          if (parser.getCurrentToken() != JsonToken.VALUE_NULL)
            authResult.setSession(parseSession(parser));
          break;

        case "statusDescription":
          authResult.setStatusDescription(parser.getValueAsString());
          break;

        case "accessGroups":
          // parsePaymentList receives the parser on the value, either an array start or
          // VALUE_NULL.
          authResult.setAccessGroups(parsePaymentList(parser));
          break;

        case "device":
          // DevicesParser.readDevice receives the parser positioned on the device value.
          authResult.setDevice(DevicesParser.readDevice(parser));
          break;

        default:
          // On an object or array this skips to its closing token; on a scalar it does nothing, so
          // unknown keys of any type are passed over.
          parser.skipChildren();
      }
    }

    return authResult;
  }

  private static Accounts parseAccounts(JsonParser parser) throws IOException
  {
    Accounts accounts = new Accounts();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value
      // Null account entries are skipped, so the matching account stays unset on the Accounts
      // object.
      if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
        continue;

      switch (current)
      {
        case "native":
          accounts.setNativeAccount(parseNativeAccount(parser));
          break;

        case "facebook":
          accounts.setFacebookAccount(parseFacebookAccount(parser));
          break;

        case "plus":
          accounts.setPlusAccount(parsePlusAccount(parser));
          break;

        case "icok":
          accounts.setIcokAccount(parseIcokAccount(parser));
          break;

        default:
          parser.skipChildren();
      }
    }

    return accounts;
  }

  private static Accounts.FacebookAccount parseFacebookAccount(JsonParser parser) throws IOException
  {
    Accounts.FacebookAccount facebookAccount = new Accounts.FacebookAccount();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value

      switch (current)
      {
        case "fbId":
          facebookAccount.setFbId(parser.getValueAsString());
          break;

        default:
          parser.skipChildren();
      }
    }

    return facebookAccount;
  }

  private static Accounts.IcokAccount parseIcokAccount(JsonParser parser) throws IOException
  {
    Accounts.IcokAccount icokAccount = new Accounts.IcokAccount();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value

      switch (current)
      {
        case "msisdn":
          icokAccount.setUserIdCP(parser.getValueAsString());
          break;

        default:
          parser.skipChildren();
      }
    }

    return icokAccount;
  }

  private static Accounts.NativeAccount parseNativeAccount(JsonParser parser) throws IOException
  {
    Accounts.NativeAccount nativeAccount = new Accounts.NativeAccount();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value

      switch (current)
      {
        case "login":
          nativeAccount.setLogin(parser.getValueAsString());
          break;

        case "passwordHash":
          nativeAccount.setPasswordHash(parser.getValueAsString());
          // If passwordHash is an object or array, getValueAsString gives null and skipChildren
          // moves past it; for a string it does nothing.
          parser.skipChildren();
          break;

        default:
          parser.skipChildren();
      }
    }

    return nativeAccount;
  }

  private static Accounts.PlusAccount parsePlusAccount(JsonParser parser) throws IOException
  {
    Accounts.PlusAccount plusAccount = new Accounts.PlusAccount();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value

      switch (current)
      {
        case "msisdn":
          plusAccount.setMsisdn(parser.getValueAsString());
          break;

        default:
          parser.skipChildren();
      }
    }

    return plusAccount;
  }

  private static Session parseSession(JsonParser parser) throws IOException
  {
    Session session = new Session();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value

      switch (current)
      {
        case "keyExpirationTime":
          // Read with getIntValue, so it must be a JSON number that fits in an int.
          session.setKeyExpirationTime(parser.getIntValue());
          break;

        case "key":
          session.setKey(parser.getValueAsString());
          break;

        case "id":
          session.setId(parser.getValueAsString());
          break;

        default:
          parser.skipChildren();
      }
    }

    return session;
  }

  private static UserData parseUserData(JsonParser parser) throws IOException
  {
    UserData userData = new UserData();

    while (parser.nextToken() != JsonToken.END_OBJECT)
    {
      String current = parser.getCurrentName();
      parser.nextToken(); // advance to value

      switch (current)
      {
        case "id":
          // id uses the strict getIntValue, while birthYear below uses getValueAsInt, which
          // converts "1990" to 1990 and gives 0 for null or non-numeric text.
          userData.setId(parser.getIntValue());
          break;

        case "hasPin":
          userData.setHasPin(parser.getValueAsBoolean());
          break;

        case "login":
          userData.setLogin(parser.getValueAsString());
          break;

        case "nick":
          userData.setNick(parser.getValueAsString());
          break;

        case "location":
          userData.setLocation(parser.getValueAsString());
          break;

        case "sex":
          userData.setSex(parser.getValueAsString());
          break;

        case "firstName":
          userData.setFirstName(parser.getValueAsString());
          break;

        case "lastName":
          userData.setLastName(parser.getValueAsString());
          break;

        case "birthYear":
          userData.setBirthYear(parser.getValueAsInt());
          break;

        case "email":
          userData.setEmail(parser.getValueAsString());
          break;

        case "accounts":
          userData.setAccounts(parseAccounts(parser));
          break;

        default:
          parser.skipChildren();
      }
    }

    return userData;
  }

  public static List<PaymentVerification> parsePaymentList(JsonParser parser) throws IOException
  {
    List<PaymentVerification> accessGroups = new ArrayList<>();

    // A null value yields an empty list rather than null, so callers can iterate the result
    // without a check.
    if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
      return accessGroups;

    // loop until ]
    while (parser.nextToken() != JsonToken.END_ARRAY)
    {
      PaymentVerification grp = new PaymentVerification();

      // Elements are read as scalars: ["a","b"] gives two entries named a and b.
      grp.name = parser.getValueAsString();

      accessGroups.add(grp);
    }

    return accessGroups;
  }

}
